/*
 * Three fixed team colors; the private constructor allows no others, so colors are compared by
 * identity.
 */
package com.solleza.strategy.sim;

public class Color2
{
	public static final Color2 BLUE = new Color2("blue");
	public static final Color2 RED = new Color2("red");
	public static final Color2 YELLOW = new Color2("yellow");

	public String name;

	private Color2(String name)
	{
		this.name = name;
	}
}
