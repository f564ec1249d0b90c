package unit.img.download;

/**
 * The application object under the name the image loader and the webcam settings use:
 * mDemoApp, getHttpClient() and getStringRes(int) are those of tc.app.Application.
 */
public class MyApplication extends tc.app.Application {
}
