/*
 * Operations a hosting browser screen performs for bridge calls; PageBridge holds one weakly and
 * forwards each page request to it.
 */
package sdk.main;

public interface BrowserCallback {


    void openPage(String url, String title);


    String resolveUrlScheme(String url);


    boolean closePage();


    void showNavBar();


    void hideNavBar();


    void openEditor(String url);


    void setTitleBarEnabled(boolean enable);


    void setNavBarEnabled(boolean enable);


    void setOrientation(String orientation);


    void openInOutBrowser(String url);



}
