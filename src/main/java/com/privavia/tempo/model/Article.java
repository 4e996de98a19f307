/*
 * Holds one feed item's text fields, link, image address, publish date and owning Feed.
 */
package com.privavia.tempo.model;

import java.util.Date;

public class Article {
    public String title, description, content, link, imageUrl;
    public Date pubDate;
    public Feed feed;
}
