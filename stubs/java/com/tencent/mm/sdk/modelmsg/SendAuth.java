// Stands in for the WeChat SDK's com.tencent.mm.sdk.modelmsg.SendAuth: the sign-in request and its answer, whose
// code the app's server would exchange for the user's identity.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
    }
}
