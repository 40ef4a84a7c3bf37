package app.banner;

/**
 * Returns null here; subclasses override this to supply a title.
 */
public abstract class BannerBase {

    public String getXBannerTitle() {
        return null;
    }
}
