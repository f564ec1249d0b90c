/*
 * Serializable holder for a request URL with its parameters or body, and for a result state and
 * response text.
 */
package unit;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Each constructor fills only its own fields; the others stay null or 0, so getters may return
 * null depending on which constructor was used.
 */
public class UrlObj implements Serializable{

    String urlString;
    String subString;
    int resState;
    String resString;
    HashMap<String,Object> urlMap;

    public UrlObj(String urlString,HashMap<String,Object> urlMap,int resState){
        this.urlString = urlString;
        this.urlMap = urlMap;
        this.resState = resState;
    }

    public UrlObj(String urlString,String subString){
        this.urlString = urlString;
        this.subString = subString;
    }

    public UrlObj(String urlString,String subString,int resState){
        this.urlString = urlString;
        this.subString = subString;
        this.resState = resState;
    }

    public UrlObj(int resState,String resString){
        this.resState = resState;
        this.resString = resString;
    }

    public String getUrlString() {
        return urlString;
    }

    public HashMap<String,Object> getUrlMap() {
        return urlMap;
    }

    /**
     * Returns resState, the code given to the constructor, or 0 when the constructor took none.
     */
    public int getState() {
        return resState;
    }

    public String getResString() {
        return resString;
    }

    public String getSubString() {
        return subString;
    }
}
