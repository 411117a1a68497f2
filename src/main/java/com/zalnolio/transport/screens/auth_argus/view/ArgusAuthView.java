/*
 * Callbacks through which AuthArgusPresenter delivers a sent code, the auth result and the license
 * URL to the screen.
 */
package com.zalnolio.transport.screens.auth_argus.view;

import com.zalnolio.transport.core.BaseView;
import com.zalnolio.transport.screens.auth_argus.models.AuthModel;

public interface ArgusAuthView extends BaseView{

    void codeWasSent();
    void setAuthData(AuthModel authData);
    void setLicenseUrl(String licenseUrl);

}
