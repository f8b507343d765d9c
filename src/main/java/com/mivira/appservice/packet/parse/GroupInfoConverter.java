/*
 * Converts group information between GroupInfo objects and flat field maps keyed by fixed names
 * such as jid, name, openness and createTime. toFieldMap and fromFieldMap do the work. The static
 * helpers call them on one shared instance to parse a single form, parse each item of a result
 * form, or build a form to send. The ReversibleTransformer methods cast their argument and
 * delegate to the same pair. Dates travel as UTC text through a fresh formatter on each call.
 */
package com.mivira.appservice.packet.parse;

import com.mivira.appservice.util.UserNames;
import com.mivira.spi.entity.GroupInfo;
import com.mivira.spi.entity.GroupSummary;
import com.mivira.spi.entity.OpennessType;
import com.mivira.spi.util.ReversibleTransformer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.jivesoftware.smackx.xdata.packet.DataForm;
import org.jivesoftware.smackx.xdata.packet.DataForm.Item;

/**
 * 群组信息转换器。
 */
public class GroupInfoConverter implements ReversibleTransformer {
    /**
     * Shared by the static helpers; the converter has no instance fields, so one instance serves
     * every call.
     */
    private final static GroupInfoConverter INSTANCE = new GroupInfoConverter();

    private GroupInfoConverter() {
    }

    @Override
    public Object transform(Object object) {
        // The cast throws ClassCastException for anything other than a FormFieldMap, just as
        // reverse does for anything other than a GroupInfo.
        return fromFieldMap((FormFieldMap)object);
    }

    @Override
    public Object reverse(Object object) {
        return toFieldMap((GroupInfo)object);
    }

    /**
     * 从群组信息转换表单字段映射。
     *
     * @param group 群组信息
     * @return 表单字段映射
     */
    public FormFieldMap toFieldMap(GroupInfo group) {
        assert group != null;

        FormFieldMap map = new FormFieldMap();
        // putString drops null values, so a null id, name, logo, subject or description is left
        // out of the form. Openness, category and memberCount are always written, and a null
        // openness type throws on name().
        map.putString("jid", group.getId());
        map.putString("name", group.getName());
        map.putString("logo", group.getLogo());
        map.putString("openness", group.getOpennessType().name());
        map.putString("category", String.valueOf(group.getCategory()));
        // The owner goes out through UserNames.stripDomain and comes back in through
        // UserNames.qualifyUserName in fromFieldMap.
        map.putString("owner", UserNames.stripDomain(group.getOwner()));
        map.putString("memberCount", String.valueOf(group.getMemberCount()));
        map.putString("subject", group.getSubject());
        map.putString("description", group.getDescription());
        // 添加创建时间
        Date createDate = group.getCreateTime();
        if (createDate != null) {
            map.putString("createTime", dateFormat().format(createDate));
        }
        return map;
    }

    /**
     * 从字段映射中创建群组信息。
     *
     * @param map 表单字段映射
     * @return 群组信息
     */
    public GroupInfo fromFieldMap(FormFieldMap map) {
        assert map != null;

        GroupInfo group = new GroupInfo();
        // Missing string fields become empty strings here, not null.
        group.setId(map.getString("jid"));
        group.setName(map.getString("name"));
        group.setSubject(map.getString("subject"));
        group.setOwner(UserNames.qualifyUserName(map.getString("owner")));
        group.setLogo(map.getString("logo"));
        group.setDescription(map.getString("description"));
        // 更新群公开程度
        if (map.containsField("openness")) {
            group.setOpennessType(OpennessType.valueOf(map.getString("openness")));
        }
        // 更新成员数量
        if (map.containsField("memberCount")) {
            group.setMemberCount(Integer.parseInt(map.getString("memberCount")));
        }
        // 更新目录分类
        if (map.containsField("category")) {
            group.setCategory(Integer.parseInt(map.getString("category")));
        }
        // 设置创建时间
        try {
            if (map.containsField("createTime")) {
                Date createTime = dateFormat().parse(map.getString("createTime"));
                group.setCreateTime(createTime);
            }
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        return group;
    }

    /**
     * 从数据表单中获取所有群组信息。
     *
     * @param form 数据表单
     * @return 群组信息列表
     */
    public static List<GroupSummary> parseGroupSummaries(DataForm form) {
        // One map is reused for all items. This works because setFields replaces its contents each
        // time and fromFieldMap reads everything it needs before the next item is loaded.
        FormFieldMap map = new FormFieldMap();
        List<GroupSummary> groupList = new ArrayList<>(form.getItems().size());
        for (Item item : form.getItems()) {
            map.setFields(item.getFields());
            groupList.add(INSTANCE.fromFieldMap(map));
        }
        return groupList;
    }

    /**
     * 从数据表单中获取群组信息。
     *
     * @param dataForm 数据表单
     * @return 群组信息
     */
    public static GroupInfo parseGroupInfo(DataForm dataForm) {
        FormFieldMap map = FormFieldMap.fromForm(dataForm);
        return INSTANCE.fromFieldMap(map);
    }

    /**
     * 从群组信息转换为数据表单。
     *
     * @param group 群组信息
     * @return 数据表单
     */
    public static DataForm toDataForm(GroupInfo group) {
        return INSTANCE.toFieldMap(group).toForm();
    }

    private static SimpleDateFormat dateFormat() {
        // A new instance on every call, since SimpleDateFormat is not thread-safe and the
        // converter is shared. The quoted Z is a literal letter, so the zone is set to UTC
        // explicitly for both formatting and parsing.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
