// Stand-in for the Google Mobile Ads SDK's native ad loader builder (not served here).
package b.e.b.a.e.a;

import android.os.RemoteException;

public final class lc2 {
    private eb2 listener;

    lc2() {
    }

    /** Adds the native-ad loaded listener; no ad is ever loaded, so it is never called. */
    public void a(t3 nativeAdListener) throws RemoteException {
    }

    /** Sets native ad options. */
    public void a(z0 options) throws RemoteException {
    }

    /** Sets the ad listener. */
    public void b(eb2 listener) throws RemoteException {
        this.listener = listener;
    }

    /** Builds: the loader gets the ad listener (or null) to report to. */
    public b.e.b.a.a.b_2 y1() throws RemoteException {
        return listener == null ? null : listener.listener;
    }
}
