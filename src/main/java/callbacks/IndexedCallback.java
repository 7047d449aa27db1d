package callbacks;

import android.util.SparseArray;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

import gdt.NativeAdHolder;

// The events of a shown GDT native ad, handed to its holder's mediation callback (kind 10)
public final class IndexedCallback implements NativeADEventListener {
    public final Object target;
    public final int kind;

    public IndexedCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onADExposed() {
        send(1008);
    }

    @Override
    public void onADClicked() {
        send(1009);
    }

    @Override
    public void onADError(AdError adError) {
    }

    @Override
    public void onADStatusChanged() {
    }

    private void send(int event) {
        NativeAdHolder holder = (NativeAdHolder) target;
        if (holder.callback == null) return;
        SparseArray<Object> array = new SparseArray<>();
        array.put(-99999987, event);
        array.put(-99999985, Void.class);
        holder.callback.apply(array);
    }
}
