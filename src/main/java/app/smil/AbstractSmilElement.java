/*
 * Abstract SmilNode base whose constructor always passes null to its parent constructor.
 */
package app.smil;

public abstract class AbstractSmilElement extends SmilNode
{
protected AbstractSmilElement() {
        super(null);
        }
    }
