/*
 * Holds a named geometry and tests whether a 2D point falls inside it, returning false until a
 * geometry is set.
 */
package hec.fia.model;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.Point;

import hec.lang.NamedType;

import java.awt.geom.Point2D;

public class Boundary extends NamedType
{

  
  public Boundary(String name, String desc)
  {
    super( name, desc );
  }
  
  Geometry mPolygon = null;
  public void setGeometry(Geometry pg)
  {
    mPolygon = pg;
  }
  public Geometry getGeometry()
  {
    return mPolygon;
  }
  /**
   * Reused by every contains call, which overwrites its x and y before building the query point.
   */
  private Coordinate queryCoord = new Coordinate();
  public boolean contains(Point2D point)
  {
    if (mPolygon == null)
      return false;
    queryCoord.x = point.getX();
    queryCoord.y = point.getY();
    // Built with the polygon's own factory so the point matches the polygon's geometry settings.
    Point pt  = mPolygon.getFactory().createPoint(queryCoord);
    return mPolygon.contains(pt);
  }
  
}
