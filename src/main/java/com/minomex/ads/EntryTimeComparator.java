package com.minomex.ads;

import com.dornevan.ads.StringDecoder;
import com.dornevan.ads.TemplateAdHolder;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class EntryTimeComparator implements Comparator<Object> {
    @Override
    public int compare(Object entry1, Object entry2) {
        Map.Entry<Integer, List<TemplateAdHolder>> e1 = (Map.Entry<Integer, List<TemplateAdHolder>>) entry1;
        Map.Entry<Integer, List<TemplateAdHolder>> e2 = (Map.Entry<Integer, List<TemplateAdHolder>>) entry2;
        
        if (e1 == null || e2 == null) {
            return 0;
        }
        
        List<TemplateAdHolder> list1 = e1.getValue();
        List<TemplateAdHolder> list2 = e2.getValue();
        
        if (list1 == null || list1.size() <= 0 || list2 == null || list2.size() <= 0) {
            return 0;
        }
        
        TemplateAdHolder configEntry1 = list1.get(0);
        TemplateAdHolder configEntry2 = list2.get(0);
        
        if (configEntry1 == null || configEntry2 == null) {
            return 0;
        }
        
        long time1 = StringDecoder.parseLongOrZero(configEntry1.getFirstWeight());
        long time2 = StringDecoder.parseLongOrZero(configEntry2.getFirstWeight());
        
        return Long.compare(time2, time1);
    }
}
