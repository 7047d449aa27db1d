package app.worker3;

/** A GDT native ad of the mediation SDK; tag names it in the mediation log. */
public final class AdData {
    public String tag;

    public AdData(String tag) {
        this.tag = tag;
    }
}
