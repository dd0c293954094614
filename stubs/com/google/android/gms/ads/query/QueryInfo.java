// Stand-in for Google Mobile Ads (needs Google Play services and Google's ad servers): the query
// info that a SCAR ad request carries.
package com.google.android.gms.ads.query;

public class QueryInfo {
}
