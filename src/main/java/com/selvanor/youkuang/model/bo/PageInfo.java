/*
 * Holds paging state for a database query. The constructors turn a 1-based page number into a row
 * offset. setPangeInfo later records the total row count, derives the page count and keeps the
 * Cursor holding the current page's rows, while setNoPangeInfo only keeps the Cursor. The Cursor
 * is stored by reference and is not closed here.
 */
package com.selvanor.youkuang.model.bo;

import android.database.Cursor;

public class PageInfo{
    /**
     * Public and not final, so changing it changes the default page size for every PageInfo built
     * or filled afterwards.
     */
    public static int PAGE_COUNT = 10;
    private int currentPage ;//当前页
    private int eachPage ;//每页显示条数
    private int countPage ;//共多少页
    private int strat ;//开始取得位置
    private int countRow ;//共多少条数
    private String pageUrl ;
    private Cursor result ;//当前结果集

    public PageInfo(int currentPage , int eachPage){
        this.eachPage = eachPage ;
        if(currentPage <= 0){
            currentPage = 1 ;
        }
        this.currentPage = currentPage ;
        // Example: page 3 with 10 per page gives offset 20; a page of 0 or below is first treated
        // as page 1, giving offset 0.
        this.strat = (currentPage-1)*eachPage ;
    }
    public PageInfo(int currentPage){
        this.eachPage = PAGE_COUNT ;
        if(currentPage <= 0){
            currentPage = 1 ;
        }
        this.currentPage = currentPage ;
        this.strat = (currentPage-1)*eachPage ;
    }
    /**
     * 共有多少数量
     * @param count  数量
     */
    public void setPangeInfo(int count , Cursor result) {
        this.countRow = count ;
        // Falls back to PAGE_COUNT when eachPage is 0 or negative, which also keeps the division
        // below from dividing by zero; strat keeps the value computed in the constructor.
        int each = eachPage > 0 ? eachPage : PAGE_COUNT;
        eachPage = each ;
        int page = count/each ;
        // Rounds up: 25 rows at 10 per page gives 2 remainder 5, so 3 pages; 20 rows gives exactly
        // 2; 0 rows gives 0.
        this.countPage = (count%each == 0) ? page : (page+1) ;
        this.result = result ;
    }
    /**
     * 不分页，只设置结果集
     */
    public void setNoPangeInfo( Cursor result) {
        int each = eachPage > 0 ? eachPage : PAGE_COUNT;
        eachPage = each ;
        this.result = result ;
    }
    public int getCountRow() {
        return countRow;
    }
    public void setCountRow(int countRow) {
        this.countRow = countRow;
    }
    public String getPageUrl() {
        return pageUrl;
    }
    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
    public int getStrat() {
        return strat;
    }
    public void setStrat(int strat) {
        // Setters store values as given; none of them recomputes strat, countPage or any other
        // field.
        this.strat = strat;
    }
    public Cursor getResult() {
        return result;
    }
    public void setResult(Cursor result) {
        this.result = result;
    }
    public int getCurrentPage() {
        return currentPage;
    }
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
    public int getCountPage() {
        return countPage;
    }
    public void setCountPage(int countPage) {
        this.countPage = countPage;
    }
    public int getEachPage() {
        return eachPage;
    }
    public void setEachPage(int eachPage) {
        this.eachPage = eachPage;
    }
}
