/* Stand-in for the zxing Android capture module's external result hook: receives each decoded code, parsed by zxing core. */
package com.google.zxing.client.android.result;

import com.google.zxing.client.result.ParsedResult;

public interface ExternalResultHandler {
    void handleResult(ParsedResult result);
}
