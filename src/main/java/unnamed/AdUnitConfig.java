/*
 * Holds, unchanged, the Google Mobile Ads QueryInfo it was built with.
 */
package unnamed;

import com.google.android.gms.ads.query.QueryInfo;

public class AdUnitConfig {

	private final QueryInfo queryInfo;

	public AdUnitConfig(QueryInfo queryInfo) {
		this.queryInfo = queryInfo;
	}

	public QueryInfo getQueryInfo() {
		return queryInfo;
	}
}
