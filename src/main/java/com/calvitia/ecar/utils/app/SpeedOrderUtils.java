package com.calvitia.ecar.utils.app;

import com.calvitia.ecar.entity.AIConfigEntity;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 登录时下发的 AI 快评配置（CarTrade.GetAIConfig_355），按贷款产品 id 存放，顺序同服务器返回。
 */
public class SpeedOrderUtils {

    private static final LinkedHashMap<Integer, AIConfigEntity> sMap = new LinkedHashMap<>();

    /**
     * 用新配置替换原有全部配置
     */
    public static void addData(List<AIConfigEntity> list) {
        sMap.clear();
        if (list != null) {
            for (AIConfigEntity entity : list) {
                sMap.put(entity.getLoantypeid(), entity);
            }
        }
    }

    /**
     * 贷款产品的配置，没有时为 null
     */
    public static AIConfigEntity getEntity(Integer loantypeId) {
        return sMap.get(loantypeId);
    }

    public static LinkedHashMap<Integer, AIConfigEntity> getMap() {
        return sMap;
    }
}
