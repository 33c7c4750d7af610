// Stand-in for the ad SDK's request parameters (core.sdk.ad), an outside service that is not
// rebuilt here: the app only passes it on (AppConfig.productCode to AdManager.fetchAd).
package core.sdk.ad.model.params;

public class AdParams {
}
