// Stand-in for the never-published com.confiz PDF viewer: a list of the pages of a PDF file drawn with android.graphics.pdf.PdfRenderer.
package com.confiz.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;

public class PDFViewer extends ListView {

    private static final String TAG = "PDFViewer";

    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;

    public PDFViewer(Context context) {
        super(context);
    }

    public PDFViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDFViewer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps the window's content out of screenshots and the recent-apps preview while restrict is
     * true.
     */
    public void restrictScreenShoot(Window window, boolean restrict) {
        if (restrict) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Shows the pages of the document; "FILE" takes path as a local file path. A file that cannot
     * be opened leaves the viewer empty.
     */
    public void loadPDF(String sourceType, String path) {
        if (!"FILE".equals(sourceType)) {
            throw new IllegalArgumentException("Unsupported PDF source: " + sourceType);
        }
        closeRenderer();
        try {
            descriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (IOException | RuntimeException | LinkageError e) {
            // LinkageError: Robolectric's native graphics have no PdfRenderer behind them
            Log.e(TAG, "Cannot open " + path, e);
            closeRenderer();
        }
        setAdapter(new PageAdapter());
    }

    @Override
    protected void onDetachedFromWindow() {
        setAdapter(null);
        closeRenderer();
        super.onDetachedFromWindow();
    }

    private void closeRenderer() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
            }
            descriptor = null;
        }
    }

    /** One row per page, drawn at the list's width when the row is shown. */
    private final class PageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return renderer == null ? 0 : renderer.getPageCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView pageView = (ImageView) convertView;
            if (pageView == null) {
                pageView = new ImageView(getContext());
                pageView.setAdjustViewBounds(true);
                pageView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            pageView.setImageBitmap(renderPage(position, parent.getWidth()));
            return pageView;
        }

        private Bitmap renderPage(int index, int width) {
            PdfRenderer.Page page = renderer.openPage(index);
            try {
                int targetWidth = width > 0 ? width : page.getWidth();
                int targetHeight = Math.max(1, Math.round((float) page.getHeight() * targetWidth / page.getWidth()));
                Bitmap bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                return bitmap;
            } finally {
                page.close();
            }
        }
    }
}
