/*
 * Downloads one attachment on a background thread into the local attachment directory, shows
 * percent progress in a TextView, then offers to open the file. The caller sets fileName through
 * setFileName and then calls execute with the server-relative path. doInBackground copies the
 * response into the file from resolveAttachmentFile, onProgressUpdate shows the percentage, and
 * onPostExecute shows a dialog or a toast depending on the returned code.
 */
package unit;

import Static.StaticField;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unit.attach.AttachmentsUnit;
import tc.android.util.DDNSUtil;

/**
 * 下载附件（异步下载）
 * 计算进度
 */
public class DownloadFileAsyncText extends AsyncTask<String, Integer, Integer> {
	
    /**
     * Replaced by the response's Content-Length in doInBackground, which is -1 when the server
     * sends no length.
     */
    int fileSize=1024;

    Context dContext;
    TextView fileTextView;

    String fileName;

    int maxSize=100;

    Toast tc;

    public DownloadFileAsyncText(Context context, TextView fileTextView){
        dContext = context;
        this.fileTextView = fileTextView;
        tc = new Toast(dContext);
    }

    @Override
    protected Integer doInBackground(String... aurl) {
        int count;
        // Becomes 1 only after the copy loop finishes and the output is flushed and closed; every
        // caught exception leaves it at 0, which onPostExecute treats as failure.
        int result = 0;
        DataOutputStream doc = null;
        // These flags let the finally block close only the streams that were actually opened
        // before a failure.
        boolean docOpened = false;
        DataInputStream dis = null;
        boolean disOpened = false;
        HttpURLConnection conn = null;
        try {
            // aurl[0] is appended directly to the fixed server base, so only the first argument
            // passed to execute is used.
            URL url = new URL(DDNSUtil.fix("http://203.0.113.1:8002" + aurl[0]));
            conn = (HttpURLConnection)url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            fileSize = conn.getContentLength();
            dis = new DataInputStream(conn.getInputStream());
            disOpened = true;
            InputStream is = dis;
            doc = new DataOutputStream(new FileOutputStream(resolveAttachmentFile(fileName)));
            docOpened = true;
            OutputStream output = doc;
            byte data[] = new byte[1024];
            long total = 0;
            while ((count = is.read(data)) != -1) {
                total += count;
                // Progress is skipped when the length is unknown. Because total is a long, total *
                // 100 cannot overflow on large files; for example, 512 of 2048 bytes gives 25.
                if (fileSize > 0) {
                    publishProgress((int) (total * 100 / fileSize));
                }
                output.write(data, 0, count);
            }
            output.flush();
            output.close();
            result = 1;
        }catch (FileNotFoundException e){
            e.printStackTrace();
            Log.e("DownloadFileAsyncText", "FileNotFoundException:"+e.getMessage());
        }catch (IOException e){
            e.printStackTrace();
            Log.e("DownloadFileAsyncText","IOException:"+e.getMessage());
        }catch (Exception e){
            e.printStackTrace();
            Log.e("DownloadFileAsyncText","Exception:"+e.getMessage());
        }finally {
            try {
                if (docOpened){
                    doc.close();
                }
                if (disOpened){
                    dis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The connection is released after both streams are closed, on success and on failure
            // alike.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Places name inside the attachment directory and throws IOException for any name whose
     * canonical path leaves it, such as "../x". doInBackground logs that exception and returns 0.
     */
    private static File resolveAttachmentFile(String name) throws IOException {
        String basePath = new File(StaticField.Appendix).getCanonicalPath();
        // The trailing separator stops the prefix test from accepting a sibling directory whose
        // name only begins with the base directory's name.
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        File target = new File(StaticField.Appendix + name).getCanonicalFile();
        if (!target.getPath().startsWith(basePath)) {
            throw new IOException("Invalid attachment name: " + name);
        }
        return target;
    }

    @Override
    /**
     * 刷新进度条
     */
    protected void onProgressUpdate(Integer... progress) {
        // Runs on the UI thread. For example, fileName "a.pdf" with progress 25 shows
        // "a.pdf(25%)".
        fileTextView.setText(fileName + "(" + progress[0] + "%)");
    }
    

    @Override
    protected void onPostExecute(Integer result) {

        // On success, the confirm button passes fileName to AttachmentsUnit.openFile and closes
        // the dialog, while the back button only closes it.
        if(result==1){
            final CustomDialog dialog = new CustomDialog(dContext);
            dialog.setTitle(fileName+"下载完毕");
            dialog.setMsg("是否打开该附件");
            dialog.setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setSureClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AttachmentsUnit opeanFile = new AttachmentsUnit(dContext);
                    opeanFile.openFile(fileName);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }else{
            Toast.makeText(dContext,"附件下载失败", Toast.LENGTH_SHORT).show();
        }

    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Must be called before execute, because both the target file and every UI text use this name.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
