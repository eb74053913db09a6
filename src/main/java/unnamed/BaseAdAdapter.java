package unnamed;

/**
 * The base of the Headline agents (HeadlineFullScreenVideoAdapter, PlaqueAdManager,
 * RewardVideoManager). They call nothing of it.
 */
public abstract class BaseAdAdapter {
}
