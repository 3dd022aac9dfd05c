// Stand-in for the WeChat OpenSDK's BaseReq: the request type IWXAPI.sendReq takes.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
