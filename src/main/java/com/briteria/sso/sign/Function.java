/*
 * Holds one entry of a back-end function menu and renders it as HTML for a collapsible tree. A
 * caller emits getHtml(level) for a node, then the HTML of its children, then getPostHtml(level)
 * for the same node. For a non-leaf, getHtml leaves a hidden container open and getPostHtml closes
 * it, so the children's markup ends up inside that container. isLeaf, which reads leafflag,
 * selects the markup in both methods. compareTo orders siblings by their order number.
 */
package com.briteria.sso.sign;

import java.io.Serializable;

/**
 * 功能信息类，用来存储后台功能信息
 */
public class Function implements Serializable, Comparable {

	//功能号
    private String funcid = "";
	//功能名称
    private String funcname = "";
	//功能地址
    private String funcaddr = "";
	//父功能号
    private String tofuncid = "";
	//权限类型
    private String authflag = "";
	//是否前台功能url
    private String forward = "";
    //是否叶子结点，"0"表示非叶子结点
    private String leafflag = "";
	//功能所属权限
    private String privilege = "";
	//功能所属系统
    private String appname = "";
	//功能在同级之间的顺序号
    private int order = 0;

    /**
     * Every argument is stored as given except appname, which is trimmed, so a null appname throws
     * NullPointerException here; a null leafflag is accepted but makes isLeaf throw later.
     */
    public Function(String funcid, String funcname, String funcaddr,
                    String tofuncid, String authflag,String forward, String leafflag, String privilege,
                    String appname, int order) {
        super();
        this.funcid = funcid;
        this.funcname = funcname;
        this.funcaddr = funcaddr;
        this.tofuncid = tofuncid;
        this.leafflag = leafflag;
        this.authflag = authflag;
        this.forward = forward;
        this.privilege = privilege;
        this.appname = appname.trim();
        this.order = order;
    }

    /**
     * 取得功能结点的HTML
     * @param level int 功能的层次
     * @return String: 功能结点和结束的代码
     */
    public String getHtml(int level) {
        StringBuffer menu = new StringBuffer();

        // Each node starts with a small spacer image and a line break, then a one-row table 137
        // pixels wide that holds the entry.
        menu.append("<img height=5 width=0><br><!-- 定义菜单间隔的大小  -->\n");
        menu.append(
            "<table width=\"137\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=center>\n");
        menu.append("<tr>\n");
        // Level 0 gets a background image that swaps between button0.gif and buttonv0.gif on
        // hover. Deeper levels are indented by two &nbsp; per level, so level 2 gives four spaces
        // and the icon button2.gif.
        if (level != 0) {
            menu.append("<td>");
            for (int i = 0; i < level; i++) {
                menu.append("&nbsp;&nbsp;");
            }
            menu.append("<img src=\"/" + appname + "/images/button" + level +
                        ".gif\" width=\"15\" height=\"9\"></td>\n");
            // Below the top level, a non-leaf's onClick runs only while its own container is
            // hidden: it calls the page's closeall() and then shows both item{funcid} and the
            // parent's item{tofuncid}, so the parent stays open. For funcid 12 with parent 1 it
            // shows item12 and item1.
            if (!isLeaf()) {
                menu.append(
                    "<td height=\"24\"  style=\"\" onClick=\"if(item" + funcid +
                    ".style.display=='none'){" +
                    "closeall();" +
                    "item" + funcid + ".style.display='inline';" +
                    "item" + tofuncid + ".style.display='inline';" +
                    "}" + "\" >\n");
                menu.append("<a href=\"" + funcaddr + "\" >" +funcname+ "</a></td>\n");
            } else {
                menu.append("<td height=\"24\"  style=\"\" >\n");
                // A leaf link carries funcid, tofuncid and authflag as query parameters, appended
                // as they are, and opens in the mainFrame frame. For example "/a.jsp" with 12, 1
                // and R gives "/a.jsp?funcid=12&tofuncid=1&authflag=R".
                menu.append("<a href=\"" + funcaddr +
                            "?funcid=" + funcid +
                            "&tofuncid=" + tofuncid +
                            "&authflag=" + authflag +
                            "\" target = \"mainFrame\">" +funcname+ "</a></td>\n");
            }
        } else {
            // At the top level the hover handlers swap the cell background between button0.gif and
            // buttonv0.gif. A non-leaf shows black text with no target, and its onClick opens only
            // its own container.
            if (!isLeaf()) {
                menu.append("<td height=\"24\" background=\"/" + appname +
                            "/images/button" + level + ".gif\" style=\"\" " +
                            "onClick=\"if(item" + funcid +
                            ".style.display=='none'){" +
                            "closeall();" +
                            "item" + funcid + ".style.display='inline';" +
                            "}" + "\" ");
                menu.append("onMouseOver=\"this.background='/" + appname +
                            "/images/buttonv" + level +
                            ".gif'\" onMouseOut=\"this.background='/" + appname +
                            "/images/button" + level + ".gif'\"> \n");
                menu.append("<div align=\"center\"><a href=\"");
                menu.append(funcaddr);
                menu.append("\" ><font color=\"#000000\">");
                menu.append(funcname);
                menu.append("</font></a></div>\n</td>");
            } else {
                // A top-level leaf has no onClick, shows white text and opens its plain funcaddr
                // in mainFrame.
                menu.append("<td height=\"24\" background=\"/" + appname +
                            "/images/button" + level + ".gif\" style=\"\" ");
                menu.append("onMouseOver=\"this.background='/" + appname +
                            "/images/buttonv" + level +
                            ".gif'\" onMouseOut=\"this.background='/" + appname +
                            "/images/button" + level + ".gif'\"> \n");
                menu.append("<div align=\"center\"><a href=\"");
                menu.append(funcaddr);
                menu.append("\" target = \"mainFrame\"><font color=\"#FFFFFF\">");
                menu.append(funcname);
                menu.append(
                    "</font></a></div>\n</td>");
            }
        }

        menu.append("</tr></table>\n");
        // A non-leaf leaves an open hidden div with id item{funcid}, plus a table, row and cell
        // for its children. Without the matching getPostHtml call the page's nesting breaks.
        if (!isLeaf()) {
            menu.append("<div id=item" + funcid +
                        " style=\"display:none\"> \n");
            menu.append(
                "<table> <tr> <td> \n");
        }
        return menu.toString();
    }

   /**
    * 取得功能结点中结束的代码，主要是要放置子功能的三个代码
    * @param level int:功能的层次
    * @return String 结束代码
    */
   public String getPostHtml(int level) {
       StringBuffer menu = new StringBuffer();
       // This closes exactly what getHtml opened for a non-leaf. A leaf gets an empty string,
       // because its getHtml opened nothing. The level argument is not used.
       if (!isLeaf()) {
           menu.append("</td></tr></table></div>\n");
       }
       return menu.toString();
   }

  /**
   * 定义比较的方法，用于排序
   * @param o Object
   * @return int
   */
   public int compareTo(Object o) {
       // The result is the difference of the order numbers, so order 3 against order 5 gives -2
       // and this entry sorts first. Any object that is not a Function compares as smaller, giving
       // 1.
       if (o instanceof Function) {
           Function that = (Function) o;
           return this.order - that.order;
       } else {
           return 1;
       }
   }

    public String getAppname() {
        return appname;
    }

    public String getFuncaddr() {
        return funcaddr;
    }

    public String getFuncid() {
        return funcid;
    }

    public String getFuncname() {
        return funcname;
    }

    public String getLeafflag() {
        return leafflag;
    }

    public boolean isLeaf() {
    	// Only the exact string "0" marks a non-leaf. Any other value, including the default "",
    	// counts as a leaf.
    	if (leafflag.equals("0"))
    		return false;
        return true;
    }

    public int getOrder(){
        return order;
    }

    public String getPrivilege() {
        return privilege;
    }

    public String getTofuncid() {
        return tofuncid;
    }

    public void setAppname(String string) {
        appname = string;
    }

    public void setFuncaddr(String string) {
        funcaddr = string;
    }

    public void setFuncid(String string) {
        funcid = string;
    }

    public void setFuncname(String string) {
        funcname = string;
    }

    public void setLeafflag(String string) {
        leafflag = string;
    }

    public void setOrder(int i) {
        order = i;
    }

    public void setPrivilege(String string) {
        privilege = string;
    }

    public void setTofuncid(String string) {
        tofuncid = string;
    }

    public String getAuthflag() {
        return authflag;
    }

    public void setAuthflag(String string) {
        authflag = string;
    }

	/**
	 * @return String
	 */
	public String getForward() {
		return forward;
	}

	/**
	 * Sets the forward.
	 * @param forward The forward to set
	 */
	public void setForward(String forward) {
		this.forward = forward;
	}

}
