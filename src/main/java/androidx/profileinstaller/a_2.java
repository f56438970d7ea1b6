package androidx.profileinstaller;

/**
 * Defers a ProfileInstaller diagnostics dispatch so it can run on another thread. The kind value
 * picks the target.
 */
public final class a_2 implements Runnable {
    public final int c;
    public final ProfileInstaller.DiagnosticsCallback d;
    public final int e;
    public final Object f;

    public a_2(ProfileInstaller.DiagnosticsCallback diagnosticsCallback, int code, Object data, int kind) {
        this.c = kind;
        this.d = diagnosticsCallback;
        this.e = code;
        this.f = data;
    }

    @Override
    public final void run() {
        // kind selects which ProfileInstaller dispatch is used
        switch (this.c) {
            // Kind 0 delivers a diagnostic; any other value delivers a result.
            case 0:
                this.d.onDiagnosticReceived(this.e, this.f);
                return;
            default:
                this.d.onResultReceived(this.e, this.f);
                return;
        }
    }
}
