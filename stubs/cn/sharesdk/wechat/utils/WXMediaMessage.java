// Stand-in for ShareSDK's WeChat message (cn.sharesdk.wechat.utils): the media object a request carries.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
