/*
 * Callback implementation whose constructor and method both ignore their arguments.
 */
package app.music.ui;

public class ArtistAdListener implements b.e.b.a.a.t.c_2  {

	public ArtistAdListener(ArtistFragment fragment){
	}

	@Override
	public void a(b.e.b.a.a.t.b_2 status)
	{
	}

}
