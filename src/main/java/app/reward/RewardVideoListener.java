package app.reward;

import com.alrebex.RXError;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.reward.RXRewardVideoAd;

/**
 * 广告回调接口
 * 用于处理广告的加载、展示、点击等生命周期事件
 */
public interface RewardVideoListener {
    
    /**
     * 广告加载成功
     * @param adInfo 广告信息
     * @param ad 广告对象
     */
    void success(RXAdInfo adInfo, RXRewardVideoAd ad);
    
    /**
     * 广告加载失败
     * @param adInfo 广告信息
     * @param error 错误信息
     */
    void failure(RXAdInfo adInfo, RXError error);
    
    /**
     * 广告展示成功
     * @param adInfo 广告信息
     */
    void onAdShow(RXAdInfo adInfo);
    
    /**
     * 广告展示失败
     * @param adInfo 广告信息
     * @param error 错误信息
     */
    void onAdShowFail(RXAdInfo adInfo, RXError error);
    
    /**
     * 广告点击回调
     * @param adInfo 广告信息
     */
    void onAdClick(RXAdInfo adInfo);
    
    /**
     * 广告关闭回调
     * @param adInfo 广告信息
     */
    void onAdClose(RXAdInfo adInfo);
    
    /**
     * 广告播放完成奖励回调
     * @param adInfo 广告信息
     */
    void onRewarded(RXAdInfo adInfo);
    
}
