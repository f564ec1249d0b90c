/*
 * Immutable web-site entry built by fastjson from a GetWebInfoList record, with the logo resolved
 * to an absolute URL and the page address composed from the organization ID; two entries are equal
 * when their IDs match.
 */
package tc.agri.psc;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import tc.app.Application;

public final class WebInfo {

    private static final String ID = "ID";
    private static final String NAME = "WebName";
    private static final String LOGO = "WebLogo";
    private static final String URL = "WebCreatorURL";
    private static final String WEB = "Web";
    private static final String COPYRIGHT = "WebCopyright";

    @JSONField(name = ID)
    public final int id;

    @JSONField(name = NAME)
    public final String name;

    @JSONField(name = LOGO)
    public final String logo;

    @JSONField(name = URL)
    public final String url;

    @JSONField(name = COPYRIGHT)
    public final String copyright;

    @JSONCreator
    public WebInfo(
            @JSONField(name = ID)
            int id,
            @JSONField(name = "OrgID")
            int orgID,
            @JSONField(name = NAME)
            String WebName,
            @JSONField(name = LOGO)
            String WebLogo,
            @JSONField(name = URL)
            String WebCreatorURL,
            @JSONField(name = COPYRIGHT)
            String WebCopyright) {
        this.id = id;
        name = WebName;
        // An empty or null logo becomes an empty string; only non-empty values go through
        // toAbsoluteWebfileURL.
        logo = TextUtils.isEmpty(WebLogo) ? "" : Application.toAbsoluteWebfileURL(WebLogo);
        // OrgID is read only for this URL and not stored: a WebCreatorURL of "base/" and OrgID 12
        // give "base/Web/index.html?id=12".
        url = WebCreatorURL + WEB + "/index.html?id=" + orgID;
        copyright = WebCopyright;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o != null && getClass() == o.getClass() && id == ((WebInfo) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
