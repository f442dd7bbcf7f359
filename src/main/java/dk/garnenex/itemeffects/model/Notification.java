/*
 * Records which player was told about which other player, and when that record expires. Service
 * sets the expiry ten seconds ahead and drops the record once the current time is later.
 */
package dk.garnenex.itemeffects.model;

import java.util.Date;

import org.bukkit.entity.Player;

public class Notification {
    private Player to; // Player who will get the message
    private Player about; // Player the message is about
    /**
     * This holds the expiry moment, not the time the notification was created.
     */
    private Date timestamp;

    public Notification(Player to, Player about, Date timestamp) {
        this.to = to;
        this.about = about;
        this.timestamp = timestamp;
    }

    public Player getTo() {
        return to;
    }

    public void setTo(Player to) {
        this.to = to;
    }

    public Player getAbout() {
        return about;
    }

    public void setAbout(Player about) {
        this.about = about;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }
}
