// Stand-in for Google Mobile Ads (needs Google Play services and Google's ad servers): the query
// info and ad string of a SCAR ad request.
package com.google.android.gms.ads.query;

public class AdInfo {

    private final QueryInfo queryInfo;
    private final String adString;

    public AdInfo(QueryInfo queryInfo, String adString) {
        this.queryInfo = queryInfo;
        this.adString = adString;
    }

    public QueryInfo getQueryInfo() {
        return queryInfo;
    }

    public String getAdString() {
        return adString;
    }
}
