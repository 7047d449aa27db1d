package app.ad.listener;

// Events of an express (template-rendered) ad
public interface AdEventListener {
    void onRenderFail(int code, String message);

    void onClick();

    void onRenderSuccess(float width, float height);

    void onAdShow();
}
