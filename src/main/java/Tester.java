/**
 * Creates a Tester and calls its run123 method, whose body is empty.
 */
public class Tester {

	private void run123(){
		
	}
	
	
	public static void main(String[] args) {
		new Tester().run123();
	}
	
}
