/*
 * Holds an integer code and a message in public mutable fields, printed by toString as
 * Error{code=..., msg='...'}.
 */
package ai.solsavia.analyse.code;

public class ErrorInfo {
    public int code;
    public String msg;

    public ErrorInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "Error{"
                + "code=" + code
                + ", msg='" + msg + '\''
                + '}';
    }
}
