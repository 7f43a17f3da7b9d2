/*
 * Resolves only the prefix "pre", to the URI given at construction, so XPath expressions written
 * with pre: select nodes in that namespace; any other prefix resolves to no namespace, and reverse
 * lookups report no prefix.
 */
package jp.co.sellerex.soa.mono.bpel.xpath.wcwherecondition;

import java.util.Collections;
import java.util.Iterator;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

/**
 * WCWhereConditionのXPath用名前空間コンテキスト<br>
 * 前置詞「pre」を対象ノードの名前空間URIに対応させる。
 */
public class WCWhereNamespaceContext implements NamespaceContext {
    /**
     * 前置詞
     */
    private static final String PREFIX = "pre";

    /**
     * 名前空間URI
     */
    private String namespaceURI;

    /**
     * コンストラクタ
     * 
     * @param namespaceURI 前置詞「pre」に対応する名前空間URI
     */
    public WCWhereNamespaceContext(String namespaceURI) {
        this.namespaceURI = namespaceURI;
    }

    /**
     * 前置詞に対応する名前空間URIを返す。
     * 
     * @param prefix 前置詞
     * @return 「pre」の場合は名前空間URI、それ以外はNULL_NS_URI
     */
    @Override
    public String getNamespaceURI(String prefix) {
        // A null prefix does not throw here; it falls through to NULL_NS_URI.
        if (PREFIX.equals(prefix)) {
            return namespaceURI;
        }
        return XMLConstants.NULL_NS_URI;
    }

    @Override
    public String getPrefix(String namespaceURI) {
        // No prefix is returned even for the URI bound to pre.
        return null;
    }

    @Override
    public Iterator<String> getPrefixes(String namespaceURI) {
        return Collections.<String>emptyList().iterator();
    }
}
