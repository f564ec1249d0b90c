/*
 * Callback through which WebView JavaScript hands a function string to Java.
 */
package unit;

public interface WebViewJavaScriptFunction {
    /**
     * 定義提供js函式
     */
    void onJsFunctionCalled(String functionInJs);
}
