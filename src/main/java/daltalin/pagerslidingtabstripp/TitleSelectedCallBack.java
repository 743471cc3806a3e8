/*
 * Receives the displayed title text of a tapped bottom tab.
 */
package daltalin.pagerslidingtabstripp;

public interface TitleSelectedCallBack {
    void response(String title);
}
