package com.evterio.base.service.log.channel;

import com.evterio.base.service.log.StatisticsInfo;

/**
 * 栏目浏览上报: start sends a browse record to the server, stop ends the current one.
 */
public interface IChannelReport {
    void start(StatisticsInfo statisticsInfo);

    void stop();
}
