/*
 * Holds paging state (current page, total pages and page size) as strings. Callers must parse
 * these values before doing any arithmetic on them.
 */
package com.cylalix.cz.model;

public class PagedRecords {
	private String pageNumber;
	private String totalPages;
	private String pageSize;
	public String getPageNumber() {
		return pageNumber;
	}
	public void setPageNumber(String pageNumber) {
		this.pageNumber = pageNumber;
	}
	public String getPageSize() {
		return pageSize;
	}
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	public String getTotalPages() {
		return totalPages;
	}
	public void setTotalPages(String totalPages) {
		this.totalPages = totalPages;
	}
	
}
