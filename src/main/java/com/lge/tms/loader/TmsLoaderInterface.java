/*
 * Declares the loader's operations in two groups. Direct calls return or set channel, favourite,
 * header and configuration data. Request methods return void and take a TmsLoaderCallback, so
 * their results reach the caller through onSuccess or onError.
 */
package com.lge.tms.loader;

import com.lge.tms.loader.model.TmsChannel;
import com.lge.tms.loader.model.TmsContents;

import java.util.List;
import java.util.Map;

public interface TmsLoaderInterface {

    public boolean setFavorChannel (String mainTitle, boolean add, TmsChannel channel);
    public boolean isFavorChannel (String channelId);
    public boolean isAvailable();
    public String getmChannelIDs();
    public String getmValuelist();
    public List<TmsChannel> getChannelList();
    public TmsChannel getChannelByName(String channelName);
    public void setHeaders(String optemp);
    public void setValuelist(String optemp);
    public void setChannelInfo(String optemp);
    public void setTmsLoader (int privacy, TmsLoaderCallback listener);
    public void isServiceAvailable(int command, TmsLoaderCallback listener);
    public Map<String, String> getHeadersIBS();
    public Map<String, String> getHeadersSDP();

    public void setWish (TmsContents content, TmsLoaderCallback listener);
    public void getWish (TmsLoaderCallback listener);

    public void getAutoKeyword (String keyword, TmsLoaderCallback listener);
    /**
     * getSearch and getContentHome take int currentPage and amount arguments, while getTVGuide
     * takes long currentTime and amount values.
     */
    public void getSearch (String keyword, int currentPage, int amount, TmsLoaderCallback listener);
    public void getRecommand (TmsLoaderCallback listener);
    public void getContentHome (int objecttype, String title, String objectid, int currentPage, int amount, TmsLoaderCallback listener);
    public void getContentMeta (TmsContents contents, TmsLoaderCallback listener);
    public void getContentDetail (TmsContents contents, TmsLoaderCallback listener);
    public void getTVGuide (long currentTime, long amount, TmsLoaderCallback listener);
}
