/*
 * Mutable holder for one advertisement's name, title, summary, cover, icon and link strings. Every
 * field starts null, and the setters store values without any checks.
 */
package vitaly.turina.weather.model;

public class AdInfo {

    private String name;
    private String title;
    private String summary;
    private String cover;
    private String icon;
    private String link;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLink() {
        return link;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
