// Stand-in for the live UI module's InputUser (whom a chat message replies to).
package com.pelvador.uilibs.util.emoji;

import java.io.Serializable;

public class InputUser implements Serializable {
}
