package com.cyrelor.hsb.document.data;

/**
 * Row type of DocumentFragment's header list. The fragment only creates that list.
 */
public class ProductListWithHeader {
}
