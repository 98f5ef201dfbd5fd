package garlerix.ads;

/** One ad format behind the wrapper: its SDK listener is set in Init. */
public abstract class GarleRixAds {

    public abstract void Init();

    public abstract void Load();

    public abstract void Show();

    public abstract boolean IsLoaded();
}
