package com.fennotra.news.model;

import java.io.Serializable;

/** A lesson of a track or of the explore list, as the server sends it; nothing here reads its fields. */
public class Lesson implements Serializable {
}
