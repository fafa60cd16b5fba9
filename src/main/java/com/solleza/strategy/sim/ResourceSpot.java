/*
 * A resource amount of one terrain kind at a grid cell, filled in by World's add helpers.
 */
package com.solleza.strategy.sim;

public class ResourceSpot
{
    public Terrain kind;
    public int row;
    public int col;
    public double amount;
    
    ResourceSpot(Terrain kind, int row, int col, double amount)
    {
        this.kind = kind;
        this.row = row;
        this.col = col;
        this.amount = amount;
    }

	public enum Terrain {
		Tree,Stone,Grass
	}
}
