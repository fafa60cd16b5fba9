/*
 * A team: a color plus warrior and worker counts that World zeroes each turn and agents add back
 * when they start.
 */
package com.solleza.strategy.sim;

public class Token
{
	public Color2 color;
	public int warriors;
	public int workers;

	public Token(Color2 color)
	{
		this.color = color;
	}
}
