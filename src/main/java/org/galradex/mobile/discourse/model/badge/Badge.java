package org.galradex.mobile.discourse.model.badge;

/**
 * Plain holder with no validation. Every field is a String, including ids, counts and flags, and
 * stays null until its setter runs.
 */
public class Badge {

    private String allow_title;
    private String badge_grouping_id;
    private String badge_type_id;
    private String description;
    /**
     * This flag is kept as text and never turned into a boolean here, so each caller decides how
     * to read it. The same holds for listable, system, multiple_grant and allow_title.
     */
    private String enabled;
    /**
     * The count is text, so parse it before comparing or summing. As strings, "10" sorts before
     * "9".
     */
    private String grant_count;
    private String icon;
    /**
     * The id is a String, so compare it with equals rather than ==. It has the same type as
     * User_badge.getBadge_id and Data.getBadge_id.
     */
    private String id;
    private String image;
    private String listable;
    private String name;
    private String multiple_grant;
    private String system;
    private String slug;

    /**
     * @return The icon
     */
    public String getIcon() {
        return icon;
    }

    /**
     * @param icon The icon
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * @return The enabled
     */
    public String getEnabled() {
        return enabled;
    }

    /**
     * @param enabled The enabled
     */
    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    /**
     * @return The image
     */
    public String getImage() {
        return image;
    }

    /**
     * @param image The image
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * @return The badge_type_id
     */
    public String getBadge_type_id() {
        return badge_type_id;
    }

    /**
     * @param badge_type_id The badge_type_id
     */
    public void setBadge_type_id(String badge_type_id) {
        this.badge_type_id = badge_type_id;
    }

    /**
     * @return The grant_count
     */
    public String getGrant_count() {
        return grant_count;
    }

    /**
     * @param grant_count The grant_count
     */
    public void setGrant_count(String grant_count) {
        this.grant_count = grant_count;
    }

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return The listable
     */
    public String getListable() {
        return listable;
    }

    /**
     * @param listable The listable
     */
    public void setListable(String listable) {
        this.listable = listable;
    }

    /**
     * @return The system
     */
    public String getSystem() {
        return system;
    }

    /**
     * @param system The system
     */
    public void setSystem(String system) {
        this.system = system;
    }

    /**
     * @return The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return The badge_grouping_id
     */
    public String getBadge_grouping_id() {
        return badge_grouping_id;
    }

    /**
     * @param badge_grouping_id The badge_grouping_id
     */
    public void setBadge_grouping_id(String badge_grouping_id) {
        this.badge_grouping_id = badge_grouping_id;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The multiple_grant
     */
    public String getMultiple_grant() {
        return multiple_grant;
    }

    /**
     * @param multiple_grant The multiple_grant
     */
    public void setMultiple_grant(String multiple_grant) {
        this.multiple_grant = multiple_grant;
    }

    /**
     * @return The slug
     */
    public String getSlug() {
        return slug;
    }

    /**
     * @param slug The slug
     */
    public void setSlug(String slug) {
        this.slug = slug;
    }

    /**
     * @return The allow_title
     */
    public String getAllow_title() {
        return allow_title;
    }

    /**
     * @param allow_title The allow_title
     */
    public void setAllow_title(String allow_title) {
        this.allow_title = allow_title;
    }

    /**
     * Every field is printed inside quotes, so a null field shows as 'null' and looks the same as
     * the text "null". The order differs from the declaration order.
     */
    @Override
    public String toString() {
        return "Badge{" +
                "icon='" + icon + '\'' +
                ", enabled='" + enabled + '\'' +
                ", image='" + image + '\'' +
                ", badge_type_id='" + badge_type_id + '\'' +
                ", grant_count='" + grant_count + '\'' +
                ", id='" + id + '\'' +
                ", listable='" + listable + '\'' +
                ", system='" + system + '\'' +
                ", description='" + description + '\'' +
                ", badge_grouping_id='" + badge_grouping_id + '\'' +
                ", name='" + name + '\'' +
                ", multiple_grant='" + multiple_grant + '\'' +
                ", slug='" + slug + '\'' +
                ", allow_title='" + allow_title + '\'' +
                '}';
    }
}
