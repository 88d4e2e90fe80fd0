package com.cyvaza.cytetia.core.bo;

/**
 * 举报原因列表
 */
public class ReportList extends ListEntity<ReportItem> {
}
