/*
 * A measured dimension of a digital object. The forms pass an empty array of them with every
 * digital object, so it carries nothing yet.
 */
package RepositLib;

import java.io.Serializable;

public class Dimension implements Serializable {
}
