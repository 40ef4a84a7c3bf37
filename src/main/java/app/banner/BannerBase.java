package app.banner;

/**
 * Returns null here; subclasses override this to supply a title. Subclasses supply the image
 * source through getXBannerUrl.
 */
public abstract class BannerBase {

    public String getXBannerTitle() {
        return null;
    }

    public abstract Object getXBannerUrl();
}
