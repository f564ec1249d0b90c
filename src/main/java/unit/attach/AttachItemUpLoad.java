/*
 * Plain holder for one attachment being uploaded: a bitmap, a name and an integer id, each set and
 * read through its own getter and setter.
 */
package unit.attach;

import android.graphics.Bitmap;

public class AttachItemUpLoad {

    Bitmap resBitmap;
    String name;
    int id;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public Bitmap getResBitmap() { return resBitmap; }
    public void setResBitmap(Bitmap resBitmap) { this.resBitmap = resBitmap; }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
}
